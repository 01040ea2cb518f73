// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): who answers a conversation.
package net.aihelp.config.enums;

public enum ConversationIntent {
    BOT_SUPPORT, HUMAN_SUPPORT
}
