/*
 * Stand-in for gdut.bsx.share2.ShareContentType of Share2: the content types it shares.
 */
package gdut.bsx.share2;

public class ShareContentType {
    public static final String FILE = "*/*";
}
