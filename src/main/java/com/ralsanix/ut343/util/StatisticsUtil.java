package com.ralsanix.ut343.util;

import com.ralsanix.ut343.bean.TestData;

import java.util.List;

/**
 * Statistics of a traditional project's readings, shared by the project screen and its PDF
 * report. Only readings with getIfUse() true count.
 */
public class StatisticsUtil {

    /**
     * Returns {max, min, avg, dev, cv, hiCount, loCount, hiPer, loPer} over the used readings'
     * dateValue. dev is the population standard deviation (divides by n). cv is a fraction
     * (dev / avg, 0 when avg is 0). A reading counts above hi when value > hi and below lo when
     * value < lo; hiPer and loPer are those counts as percentages of the used readings. With no
     * used reading every entry is 0.
     */
    public static double[] getStatistics(List<TestData> dates, double hi, double lo) {
        double[] result = new double[9];
        int used = 0;
        double max = 0;
        double min = 0;
        double sum = 0;
        int hiCount = 0;
        int loCount = 0;
        for (TestData testData : dates) {
            if (!testData.getIfUse()) {
                continue;
            }
            double value = testData.getDateValue();
            // The first used reading seeds both max and min.
            if (used == 0 || value > max) {
                max = value;
            }
            if (used == 0 || value < min) {
                min = value;
            }
            sum += value;
            if (value > hi) {
                hiCount++;
            }
            if (value < lo) {
                loCount++;
            }
            used++;
        }
        if (used == 0) {
            return result;
        }
        double avg = sum / used;
        double squares = 0;
        for (TestData testData : dates) {
            if (testData.getIfUse()) {
                squares += (testData.getDateValue() - avg) * (testData.getDateValue() - avg);
            }
        }
        double dev = Math.sqrt(squares / used);
        result[0] = max;
        result[1] = min;
        result[2] = avg;
        result[3] = dev;
        result[4] = avg == 0 ? 0 : dev / avg;
        result[5] = hiCount;
        result[6] = loCount;
        result[7] = hiCount * 100.0 / used;
        result[8] = loCount * 100.0 / used;
        return result;
    }
}
