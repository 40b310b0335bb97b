package com.zhihu.matisse.engine.impl;

/**
 * Small working replacement for Matisse's Glide image engine (Matisse is not served by any
 * registry here). The stand-in picker hands the choice to the system picker, which draws its own
 * thumbnails, so the engine carries no work.
 */
public class GlideEngine {
}
