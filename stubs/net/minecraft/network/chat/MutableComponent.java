// Stand-in for Minecraft (the host): a chat text that keeps its styles and appended parts.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final Set<ChatFormatting> styles = EnumSet.noneOf(ChatFormatting.class);
    private final List<Component> siblings = new ArrayList<>();

    MutableComponent(String text) {
        this.text = text;
    }

    public MutableComponent m_7220_(Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent m_130940_(ChatFormatting style) {
        styles.add(style);
        return this;
    }

    public MutableComponent m_130944_(ChatFormatting... styles) {
        this.styles.addAll(List.of(styles));
        return this;
    }

    @Override
    public MutableComponent m_6881_() {
        MutableComponent copy = new MutableComponent(text);
        copy.styles.addAll(styles);
        copy.siblings.addAll(siblings);
        return copy;
    }

    @Override
    public String getString() {
        StringBuilder plain = new StringBuilder(text);
        siblings.forEach(sibling -> plain.append(sibling.getString()));
        return plain.toString();
    }

    @Override
    public String toString() {
        // Gives plain text here; Minecraft's own toString prints the component's contents,
        // siblings and style in a debug form.
        return getString();
    }
}
