// Stand-in for Minecraft's Scoreboard: the client world's scoreboard; the mod adds no objectives.
package net.minecraft;

public class class_269 {
}
