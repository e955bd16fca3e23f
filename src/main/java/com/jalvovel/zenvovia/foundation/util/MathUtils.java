/*
 * Rounds a double half up to scale decimals, returning it unrounded when scale is negative.
 */
package com.jalvovel.zenvovia.foundation.util;

import java.math.BigDecimal;

public class MathUtils {

	public static Double round(double v, int scale) {
        if (scale < 0) {
            return v;
        }
        BigDecimal b = new BigDecimal(v);
		return b.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

}
