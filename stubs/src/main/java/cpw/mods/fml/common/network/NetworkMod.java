// Stand-in (stubs/) for FML's NetworkMod: Main registers the packet handler for these channels.
package cpw.mods.fml.common.network;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NetworkMod {
    String[] channels() default {};

    Class<? extends IPacketHandler> packetHandler();
}
