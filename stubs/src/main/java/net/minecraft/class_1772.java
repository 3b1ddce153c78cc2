// Stand-in for Minecraft 1.20.1 (intermediary class_1772, the enchanted book).
package net.minecraft;

public class class_1772 extends class_1792 {
    public class_1772(class_1792.class_1793 settings) {
        super(settings);
    }

    public static void method_7807(class_1799 book, class_1889 entry) {
        class_2499 stored = book.method_7948().method_10554("StoredEnchantments", 10);
        class_2487 tag = new class_2487();
        tag.method_10582("id", String.valueOf(class_7923.field_41176.method_10221(entry.field_9093)));
        tag.method_10575("lvl", (short) entry.field_9094);
        // Minecraft raises the level of an existing entry with the same id; this stub always
        // appends.
        stored.add(tag);
        book.method_7948().method_10566("StoredEnchantments", stored);
    }

    public static class_1799 method_7808(class_1889 entry) {
        class_1799 book = new class_1799(class_1802.field_8598);
        method_7807(book, entry);
        return book;
    }
}
