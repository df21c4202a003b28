// Stand-in for Minecraft (the host): a chat text.
package net.minecraft.network.chat;

public interface Component {
    static MutableComponent m_237113_(String text) {
        return new MutableComponent(text);
    }

    static MutableComponent m_237119_() {
        return new MutableComponent("");
    }

    MutableComponent m_6881_();

    String getString();
}
