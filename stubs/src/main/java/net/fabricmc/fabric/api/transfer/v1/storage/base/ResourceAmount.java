// Stand-in for Fabric API transfer v1 (ResourceAmount: a variant and an amount).
package net.fabricmc.fabric.api.transfer.v1.storage.base;

public record ResourceAmount<T>(T resource, long amount) {}
