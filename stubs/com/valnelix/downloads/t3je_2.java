/*
 * Replacement for the maker's download library (com.valnelix.downloads): one download's record as
 * x2fi_2.query returns it. Field names are the ones its callers use.
 */
package com.valnelix.downloads;

/**
 * f8lz：状态（1 等待，2 下载中，8 完成，16 失败）；a5ye：文件路径；m4nh：文件总字节数，未知时为 -1。
 */
public class t3je_2 {
    public String url;
    public int f8lz = 1;
    public String a5ye;
    public long m4nh = -1;
}
