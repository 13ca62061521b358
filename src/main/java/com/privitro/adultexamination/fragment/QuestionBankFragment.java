package com.privitro.adultexamination.fragment;

/**
 * The question-bank tab of MainActivity. It is ItemBankFragment, which the subject pages cast
 * their parent to.
 */
public class QuestionBankFragment extends ItemBankFragment {
}
