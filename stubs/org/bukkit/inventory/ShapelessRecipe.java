// Stand-in for the Bukkit API, which no registry reachable here serves.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;

public class ShapelessRecipe implements Recipe {
    private final ItemStack result;
    private final List<ItemStack> ingredients = new ArrayList<ItemStack>();

    public ShapelessRecipe(ItemStack result) {
        this.result = result;
    }

    public ShapelessRecipe addIngredient(int count, Material ingredient) {
        return addIngredient(count, ingredient, 0);
    }

    /**
     * Unlike Bukkit, which throws past nine ingredients, this stub has no limit.
     */
    public ShapelessRecipe addIngredient(int count, Material ingredient, int rawdata) {
        for (int i = 0; i < count; i++) {
            ingredients.add(new ItemStack(ingredient, 1, (short) rawdata));
        }
        return this;
    }

    public ItemStack getResult() {
        return result;
    }

    public List<ItemStack> getIngredientList() {
        return ingredients;
    }
}
