/*
 * Lets a caller set how many bytes size and toByteArray report, by writing the inherited count
 * field.
 */
package com.ralmerex;

import java.io.ByteArrayOutputStream;

class ResizableByteArrayOutputStream extends ByteArrayOutputStream {  
    public void resize(int length){  
        this.count = length;  
    }  
}
