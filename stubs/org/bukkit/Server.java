// Stand-in for the Bukkit API and a Minecraft server, which no registry reachable here serves.
// Its main is the start: it does the server's part for the plug-in that plugin.yml names.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final List<Recipe> recipes = new ArrayList<Recipe>();

    public boolean addRecipe(Recipe recipe) {
        return recipes.add(recipe);
    }

    public List<Recipe> getRecipes() {
        return recipes;
    }

    // Loads the plug-in that plugin.yml names, enables it, hands it the console commands
    // declared under commands:, one a line, and disables it on stop or at the end of the input.
    public static void main(String[] args) throws Exception {
        InputStream yml = Server.class.getClassLoader().getResourceAsStream("plugin.yml");
        Map<String, Object> description = new Yaml().load(yml);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        Server server = new Server();
        plugin.setServer(server);
        // Bukkit calls onLoad before onEnable; this stub skips that step.
        plugin.onEnable();
        System.out.println(server.getRecipes().size() + " recipes held");

        @SuppressWarnings("unchecked")
        Map<String, Object> commands = (Map<String, Object>) description.get("commands");
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) {
                System.out.println(message);
            }
        };
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equalsIgnoreCase("stop")) {
            String[] words = line.trim().split("\\s+");
            String name = null;
            // Aliases are not matched here, unlike Bukkit, which also dispatches declared aliases.
            for (String declared : commands.keySet()) {
                if (declared.equalsIgnoreCase(words[0])) {
                    name = declared;
                }
            }
            if (name == null) {
                System.out.println("Unknown command: " + words[0]);
            } else {
                plugin.onCommand(console, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
            }
        }
        plugin.onDisable();
    }
}
