// Stand-in for the ffmpeg loader's CPU architecture enum (order used by AppController).
package loader;

public enum CpuArch {
    x86, ARMv7, NONE
}
