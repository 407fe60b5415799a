// Stand-in (stubs/) for Minecraft's ResourceLocation: "domain:path", the resource
// /assets/domain/path.
package net.minecraft.util;

public class ResourceLocation {
    private final String domain;
    private final String path;

    public ResourceLocation(String domain, String path) {
        this.domain = domain;
        this.path = path;
    }

    /**
     * Unlike Minecraft's, this never splits off a domain: it is always minecraft.
     */
    public ResourceLocation(String path) {
        this("minecraft", path);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ResourceLocation && toString().equals(other.toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }

    @Override
    public String toString() {
        return domain + ":" + path;
    }
}
