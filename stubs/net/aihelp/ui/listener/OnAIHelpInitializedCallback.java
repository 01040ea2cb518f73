// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): the callback when init is done.
package net.aihelp.ui.listener;

public interface OnAIHelpInitializedCallback {
    void onAIHelpInitialized();
}
