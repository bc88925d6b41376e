/*
 * One tile of an option grid: its label and the drawable resource id of its icon.
 */
package com.obvonix.avision.Pojo;

public class OptionSetGet {
    private String optionName;
    private int optionImage;

    public OptionSetGet(String optionName, int optionImage) {
        this.optionName = optionName;
        this.optionImage = optionImage;
    }

    public String getOptionName() {
        return optionName;
    }

    public int getOptionImage() {
        return optionImage;
    }
}
