/*
 * Supplies search-bar keywords: a word list, a current index and keyword, and the current word as
 * LiveData, with start, stop and refresh controls.
 */
package com.ss.android.buzz;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.buzz.search.entity.BuzzSearchBarWord;

import java.util.ArrayList;

public interface SearchBarProvider {
  
  void refresh();
  
  void start();
  
  int getCurrentIndex();
  
  String getCurrentKeyword();
  
  void setCurrentIndex(int paramInt);
  
  MutableLiveData<BuzzSearchBarWord> getCurrentWord();
  
  void stop();
  
  ArrayList<BuzzSearchBarWord> getWords();
}
