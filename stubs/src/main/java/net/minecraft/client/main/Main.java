/*
 * Stand-in (stubs/) for the Minecraft 1.6.4 client's main and for the FML loader. There is no
 * window, world or server: the game is driven by console commands, one a line (see the README),
 * and prints what would go to the server, the screens, the chat and what a frame draws.
 */
package net.minecraft.client.main;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.network.IPacketHandler;
import cpw.mods.fml.common.network.NetworkMod;
import cpw.mods.fml.common.registry.TickRegistry;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityClientPlayerMP;
import net.minecraft.client.gui.GuiDisconnected;
import net.minecraft.client.gui.GuiIngameMenu;
import net.minecraft.client.gui.GuiMainMenu;
import net.minecraft.client.gui.GuiOptions;
import net.minecraft.client.gui.GuiPlayerInfo;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.entity.RenderManager;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.network.packet.Packet250CustomPayload;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Session;
import net.minecraftforge.client.event.RenderGameOverlayEvent;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;

public final class Main {
    /** Where the console's output goes. */
    public static PrintStream out = System.out;

    private static final Map<String, IPacketHandler> packetHandlers = new HashMap<>();
    private static final List<EntityPlayer> players = new ArrayList<>();
    private static final List<String> frame = new ArrayList<>();
    private static Minecraft minecraft;

    private Main() {
    }

    /**
     * Unlike the real client main, which parses options with joptsimple and runs a window, this
     * reads flag and value pairs by hand, ignores an unpaired last argument and then runs console
     * commands from standard input.
     */
    public static void main(String[] args) throws Exception {
        String username = "Player";
        String gameDir = ".";
        String mod = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            if (args[i].equals("--username")) {
                username = args[i + 1];
            } else if (args[i].equals("--gameDir")) {
                gameDir = args[i + 1];
            } else if (args[i].equals("--mod")) {
                mod = args[i + 1];
            }
        }
        start(username, new File(gameDir), mod);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            command(line);
        }
        command("quit");
    }

    /** Starts the game and loads the mod as FML does. */
    public static void start(String username, File gameDir, String modClass) throws Exception {
        minecraft = new Minecraft(new Session(username));
        Class<?> type = Class.forName(modClass);
        Object mod = type.getDeclaredConstructor().newInstance();
        for (Field field : type.getDeclaredFields()) {
            SidedProxy proxy = field.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                field.set(null, Class.forName(proxy.clientSide()).getDeclaredConstructor().newInstance());
            }
        }
        NetworkMod network = type.getAnnotation(NetworkMod.class);
        if (network != null) {
            IPacketHandler handler = network.packetHandler().getDeclaredConstructor().newInstance();
            for (String channel : network.channels()) {
                packetHandlers.put(channel, handler);
            }
        }
        // Only these three lifecycle events reach the mod, in this order; real FML also sends a
        // construction event before pre-initialization.
        fire(mod, new FMLPreInitializationEvent(new File(gameDir, "config")));
        fire(mod, new FMLInitializationEvent());
        fire(mod, new FMLPostInitializationEvent());
    }

    private static void fire(Object mod, Object event) throws Exception {
        for (Method method : mod.getClass().getMethods()) {
            if (method.isAnnotationPresent(Mod.EventHandler.class)
                    && method.getParameterTypes()[0].isInstance(event)) {
                method.invoke(mod, event);
            }
        }
    }

    /** Runs one console command; a command that fails prints "error ..." and the game goes on. */
    public static void command(String line) {
        String[] words = line.trim().split("\\s+");
        GuiScreen screen = minecraft.currentScreen;
        try {
            switch (words[0]) {
                case "join":
                    EntityClientPlayerMP player = new EntityClientPlayerMP(minecraft.func_110432_I().func_111285_a());
                    place(player, words, 1);
                    minecraft.field_71439_g = player;
                    RenderManager.field_78727_a.field_78734_h = player;
                    player.field_71174_a.field_72559_c.add(new GuiPlayerInfo(player.func_70023_ak()));
                    for (EntityPlayer other : players) {
                        player.field_71174_a.field_72559_c.add(new GuiPlayerInfo(other.func_70023_ak()));
                    }
                    break;
                case "player":
                    EntityPlayer other = new EntityPlayer(words[1]);
                    place(other, words, 2);
                    players.add(other);
                    if (minecraft.field_71439_g != null) {
                        minecraft.field_71439_g.field_71174_a.field_72559_c.add(new GuiPlayerInfo(words[1]));
                    }
                    break;
                case "key":
                    int key = Keyboard.getKeyIndex(words[1]);
                    boolean down = words[2].equals("down");
                    Keyboard.setKeyDown(key, down);
                    if (down && screen != null) {
                        screen.type(words[1].length() == 1 ? words[1].toLowerCase().charAt(0) : 0, key);
                    } else if (down) {
                        KeyBinding.onTick(key);
                    }
                    break;
                case "tick":
                    for (int i = Integer.parseInt(words[1]); i > 0; i--) {
                        KeyBindingRegistry.tick();
                        TickRegistry.tick();
                        if (minecraft.currentScreen != null) {
                            minecraft.currentScreen.func_73876_c();
                        }
                        frame();
                    }
                    break;
                case "open":
                    minecraft.func_71373_a(vanillaScreen(words[1]));
                    break;
                case "click":
                    screen.click(Integer.parseInt(words[1]), Integer.parseInt(words[2]));
                    break;
                case "wheel":
                    Mouse.wheel += Integer.parseInt(words[1]);
                    break;
                case "type":
                    for (char c : line.substring(line.indexOf("type") + 5).toCharArray()) {
                        screen.type(c, 0);
                    }
                    break;
                case "draw":
                    frame();
                    for (String drawn : new ArrayList<>(frame)) {
                        print(drawn);
                    }
                    break;
                case "recv":
                    // Unlike FML, the handler gets null for both the network manager and the
                    // player.
                    packetHandlers.get("vvvoicesrv").onPacketData(null,
                            new Packet250CustomPayload("vvvoicesrv", unhex(words[1])), null);
                    break;
                case "quit":
                    System.exit(0);
                    break;
                default:
                    print("error unknown command: " + line);
            }
        } catch (RuntimeException e) {
            print("error " + e);
        }
    }

    private static void place(EntityPlayer player, String[] words, int from) {
        player.field_70170_p = minecraft;
        player.setPosition(Double.parseDouble(words[from]), Double.parseDouble(words[from + 1]),
                Double.parseDouble(words[from + 2]));
    }

    private static GuiScreen vanillaScreen(String name) {
        switch (name) {
            case "options":
                return new GuiOptions(new GuiIngameMenu(), minecraft.field_71474_y);
            case "menu":
                return new GuiIngameMenu();
            case "mainmenu":
                return new GuiMainMenu();
            case "disconnected":
                return new GuiDisconnected();
            case "none":
                return null;
            default:
                throw new IllegalArgumentException("unknown screen " + name);
        }
    }

    /** One frame: the open screen, or else the HUD. */
    private static void frame() {
        synchronized (frame) {
            frame.clear();
        }
        GuiScreen screen = minecraft.currentScreen;
        if (screen != null) {
            // Unlike the real render loop, the screen is drawn with the mouse at 0,0 and zero
            // partial ticks, and no in-game HUD is drawn under it.
            screen.func_73863_a(0, 0, 0);
            return;
        }
        // Only these overlay events are posted, with no Post events and no vanilla HUD drawing,
        // unlike Forge's in-game overlay, which covers many more elements.
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Pre(RenderGameOverlayEvent.ElementType.HOTBAR));
        MinecraftForge.EVENT_BUS.post(new RenderGameOverlayEvent.Text());
        for (EntityPlayer player : players) {
            MinecraftForge.EVENT_BUS.post(new RenderPlayerEvent.Pre(player, 0));
        }
    }

    public static void text(int x, int y, String text) {
        if (text != null && !text.isEmpty()) {
            drawn("text " + x + " " + y + " " + text);
        }
    }

    /** Something a frame draws, as the line that the console prints for it. */
    public static void drawn(String line) {
        synchronized (frame) {
            frame.add(line);
        }
    }

    /** A textured quad: its texture, screen rectangle and texture rectangle. */
    public static void quad(ResourceLocation texture, List<double[]> vertices) {
        double[] min = {Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE, Double.MAX_VALUE};
        double[] max = {-Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (double[] vertex : vertices) {
            for (int i = 0; i < 4; i++) {
                min[i] = Math.min(min[i], vertex[i]);
                max[i] = Math.max(max[i], vertex[i]);
            }
        }
        drawn("quad " + texture + " " + number(min[0]) + " " + number(min[1]) + " " + number(max[0])
                + " " + number(max[1]) + " " + number(min[2]) + " " + number(min[3]) + " "
                + number(max[2]) + " " + number(max[3]));
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf((float) value);
    }

    public static void print(String line) {
        out.println(line);
    }

    public static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] unhex(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
