/*
 * Holds a server entry's count, name, index and offset, with -1 and "" marking unset values.
 */
package com.h3d.qqx5.settings;

public class ServerConfig {
    public int count = -1;
    public String name = "";
    public int index = -1;
    public int offset = -1;
}
