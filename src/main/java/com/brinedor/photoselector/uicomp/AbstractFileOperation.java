package com.brinedor.photoselector.uicomp;

/**
 * One file of the picker on which an operation (select, unselect) was done.
 */
public abstract class AbstractFileOperation {
}
