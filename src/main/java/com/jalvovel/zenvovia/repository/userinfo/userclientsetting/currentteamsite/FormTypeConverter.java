/*
 * Maps the form-type enum to its ordinal and back. revert gives Normal for 0, DeliveryOption for 1
 * and null for anything else, so round trips hold only while those two ordinals are 0 and 1.
 */
package com.jalvovel.zenvovia.repository.userinfo.userclientsetting.currentteamsite;

import com.jalvovel.zenvovia.repository.userinfo.userclientsetting.SeismicFormType;

public class FormTypeConverter {

        /**
         * Throws NullPointerException on null input.
         */
        public int convert(SeismicFormType input) {
            return input.ordinal();
        }

        public SeismicFormType revert(int input) {
            switch (input) {
                case 0:
                    return SeismicFormType.Normal;
                case 1:
                    return SeismicFormType.DeliveryOption;
            }

            return null;
        }
    }
