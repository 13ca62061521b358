/*
 * Empty class with no fields or methods; its instances carry no data.
 */
package com.privitro.adultexamination.activity.question.hjx;

public class HandPaperHjxEvent {
}
