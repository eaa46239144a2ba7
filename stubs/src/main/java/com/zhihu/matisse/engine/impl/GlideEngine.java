// Stand-in for the Matisse image and video picker (com.zhihu.matisse), which no registry here serves.
// The picker shows no thumbnails here, so the engine only marks the choice of Glide.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
