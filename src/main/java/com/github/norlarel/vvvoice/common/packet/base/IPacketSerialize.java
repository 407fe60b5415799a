/*
 * Contract for packet bodies on binary streams; an implementation's read must consume fields in
 * exactly the order its write emits them.
 */
package com.github.norlarel.vvvoice.common.packet.base;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public interface IPacketSerialize {
   void read(DataInputStream in) throws IOException;

   void write(DataOutputStream out) throws IOException;
}
