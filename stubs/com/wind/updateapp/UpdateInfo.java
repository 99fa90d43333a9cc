/* Stand-in for the update checker's update description (an update service is not rebuilt here). */
package com.wind.updateapp;

public class UpdateInfo {
}
