/*
 * Lazily created singleton with no members beyond getInstance, which returns the shared instance.
 */
package io.drew.education.logic;

public class LearnReportMan {

    public static LearnReportMan getInstance() {
        return LazyHolder.s_instance;
    }

    private static class LazyHolder {
        private static LearnReportMan s_instance = new LearnReportMan();
    }
}
