/*
 * Tests the CraftBackForBukkit plug-in against the stub server. Enabling it directly must register
 * the expected shapeless recipes. Console lines fed through Server.main must reach the plug-in
 * only under its declared command name. Starting and stopping must send three lifecycle messages
 * to the logger named Minecraft, in order. runStart swaps System.in and System.out around
 * Server.main to feed a script and capture what it prints, while count and describe flatten each
 * recipe into text for matching.
 */
package com.github.Bo98.CraftBackForBukkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.junit.Test;

public class CraftBackForBukkitTest {
    private static final String MESSAGE = "CraftBack for Bukkit. Based on the Minecraft mod CraftBack. Version: 1.0.0";

    @Test
    public void enableAddsAllRecipesToTheServer() {
        Server server = new Server();
        CraftBackForBukkit plugin = new CraftBackForBukkit();
        plugin.setServer(server);
        plugin.onEnable();

        assertEquals(189, server.getRecipes().size());
        // Each expectation is matched as a whole string, so a duplicated recipe gives a count of 2
        // and fails; here four WOOD:1:0 ingredients must yield one LOG of amount 1, durability 0.
        assertEquals(1, count(server, "LOG:1:0 <- [WOOD:1:0, WOOD:1:0, WOOD:1:0, WOOD:1:0]"));
        assertEquals(1, count(server, "STEP:2:3 <- [DOUBLE_STEP:1:3]"));
        assertEquals(1, count(server, "BONE:1:0 <- [INK_SACK:1:15, INK_SACK:1:15]"));
    }

    @Test
    public void consoleCommandsReachThePluginOnlyUnderTheDeclaredName() throws Exception {
        // The first line runs the command and prints MESSAGE, the misspelling is reported as
        // unknown, and stop ends the loop, so the last craftback never runs.
        String out = runStart("craftback\ncraftbak\nstop\ncraftback\n");

        // A limit of -1 keeps trailing empty parts, so the parts minus one equals the number of
        // matches even when the text ends with one.
        assertEquals(1, out.split(MESSAGE, -1).length - 1);
        assertEquals(1, out.split("Unknown command: craftbak", -1).length - 1);

        final List<String> sent = new ArrayList<String>();
        CommandSender sender = new CommandSender() {
            public void sendMessage(String message) {
                sent.add(message);
            }
        };
        // A command name that is not the plug-in's must return false and send nothing back.
        assertFalse(new CraftBackForBukkit().onCommand(sender, new Command("other"), "other", new String[0]));
        assertEquals(0, sent.size());
    }

    @Test
    public void startLogsLoadingEnabledAndDisabledInOrder() throws Exception {
        final List<String> logged = new ArrayList<String>();
        Handler handler = new Handler() {
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            public void flush() {
            }

            public void close() {
            }
        };
        Logger logger = Logger.getLogger("Minecraft");
        logger.addHandler(handler);
        try {
            runStart("");
        } finally {
            // Removing the handler in finally stops it collecting records from later tests, even
            // if startup throws.
            logger.removeHandler(handler);
        }

        // With empty input readLine returns null at once, so only these three messages appear.
        List<String> expected = new ArrayList<String>();
        expected.add("CraftBack for Bukkit loading! Version: 1.0.0");
        expected.add("CraftBack for Bukkit enabled! Version: 1.0.0");
        expected.add("CraftBack for Bukkit disabled! Version: 1.0.0");
        assertEquals(expected, logged);
    }

    private static int count(Server server, String recipe) {
        int found = 0;
        for (Recipe r : server.getRecipes()) {
            List<String> ingredients = new ArrayList<String>();
            // The cast assumes every registered recipe is shapeless; any other kind makes count
            // throw ClassCastException.
            for (ItemStack item : ((ShapelessRecipe) r).getIngredientList()) {
                ingredients.add(describe(item));
            }
            // List.toString gives the bracketed, comma-separated form used in the expected
            // strings.
            if ((describe(r.getResult()) + " <- " + ingredients).equals(recipe)) {
                found++;
            }
        }
        return found;
    }

    private static String describe(ItemStack item) {
        return item.getType() + ":" + item.getAmount() + ":" + item.getDurability();
    }

    private static String runStart(String console) throws Exception {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // Both the script and the captured output use UTF-8 so the comparisons see the same
        // characters.
        System.setIn(new ByteArrayInputStream(console.getBytes("UTF-8")));
        System.setOut(new PrintStream(captured, true, "UTF-8"));
        try {
            Server.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return captured.toString("UTF-8");
    }
}
