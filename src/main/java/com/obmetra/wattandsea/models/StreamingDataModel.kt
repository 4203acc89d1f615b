/*
 * Declares StreamingDataModel as a class with no properties or methods.
 */
package com.obmetra.wattandsea.models

class StreamingDataModel
