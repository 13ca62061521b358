/*
 * Subclasses the androidx FileProvider with no added behavior, so all file URI sharing comes from
 * the parent class.
 */
package com.privitro.adultexamination.provider;

import androidx.core.content.FileProvider;

public class MyProvider extends FileProvider {
}
