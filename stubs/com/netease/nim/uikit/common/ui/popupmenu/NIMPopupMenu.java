/* Replacement for the NIM UIKit popup menu (not served here); the app only names the type. */
package com.netease.nim.uikit.common.ui.popupmenu;

public class NIMPopupMenu {
}
