/* Replacement for the NIM UIKit popup menu item (not served here); the app only names the type. */
package com.netease.nim.uikit.common.ui.popupmenu;

public class PopupMenuItem {
}
