package com.velnozo;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    /**
     * Permission name string exposed for code that checks or requests media storage writes.
     */
    public static final class permission {
        public static final String WRITE_MEDIA_STORAGE="android.permission.WRITE_MEDIA_STORAGE";
    }
}
