/*
 * Reports the loader target as a fixed value: getCurrentTarget always returns "forge".
 */
package architectury_inject_raftflotsammod_common_9a65c597f15c4b15bf4551bfff1a86e6_604081a174c5cc94c802b3fc5c13959bfb8ec61732e85b2168ba65d8e69a54c8raftflotsamcommon021devjar;

public final class PlatformMethods {
    public static String getCurrentTarget() {
        return "forge";
    }
}
