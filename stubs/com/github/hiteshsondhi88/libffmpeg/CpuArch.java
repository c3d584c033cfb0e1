// Stand-in for the ffmpeg loader's CPU architecture enum (order used by AppController).
package com.github.hiteshsondhi88.libffmpeg;

public enum CpuArch {
    x86, ARMv7, NONE
}
