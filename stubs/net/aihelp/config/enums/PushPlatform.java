// Stand-in (stubs/) for the AIHelp SDK (customer service; its server cannot be had here): the push service of a push token.
package net.aihelp.config.enums;

public enum PushPlatform {
    FIREBASE
}
