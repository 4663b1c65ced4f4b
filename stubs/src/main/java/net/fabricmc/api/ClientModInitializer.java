// Stand-in for Fabric Loader: the mod's client entrypoint type.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
