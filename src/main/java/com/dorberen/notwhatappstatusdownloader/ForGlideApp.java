/*
 * Marks the app-wide Glide module, from which Glide's annotation processor generates the GlideApp
 * entry point that the image viewer uses.
 */
package com.dorberen.notwhatappstatusdownloader;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class ForGlideApp extends AppGlideModule {
}
