package com.obvonix.avision.Pojo;

public class NewSliderImageModel {
}
