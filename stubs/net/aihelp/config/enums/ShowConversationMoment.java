// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): when the FAQ page offers a conversation.
package net.aihelp.config.enums;

public enum ShowConversationMoment {
    ALWAYS
}
