/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.obvonix.avision.Pojo;

public class LiveClassVideoListGetSet {
}
