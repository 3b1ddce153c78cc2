// Stand-in for Fabric Loader (net.fabricmc.loader.api.Version, a mod version).
package net.fabricmc.loader.api;

public interface Version extends Comparable<Version> {
    String getFriendlyString();

    static Version parse(String string) {
        return new Version() {
            @Override public String getFriendlyString() { return string; }
            // Plain string order ("1.10" before "1.9"), unlike Fabric Loader's semantic
            // comparison.
            @Override public int compareTo(Version o) { return string.compareTo(o.getFriendlyString()); }
            @Override public boolean equals(Object o) { return o instanceof Version v && string.equals(v.getFriendlyString()); }
            @Override public int hashCode() { return string.hashCode(); }
            @Override public String toString() { return string; }
        };
    }
}
