/*
 * An empty open subclass of Fragment for other fragments to extend; it adds no behaviour.
 */
package com.obmetra.wattandsea.controllers

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment()
