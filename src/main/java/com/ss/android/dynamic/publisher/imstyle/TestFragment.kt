/*
 * A minimal fragment that inflates a fixed layout without attaching it to the container, leaving
 * attachment to the fragment manager. Its onDestroyView only defers to the superclass.
 */
package com.ss.android.dynamic.publisher.imstyle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import id.co.quavinia.R

class TestFragment :Fragment(){
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.t0, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
