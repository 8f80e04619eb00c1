package com.h3d.qqx5.ui;

/**
 * Loading-dialog helper the video module keeps a reference to; its members are the ones the module uses.
 */
public class LoadingDialogHelper
{
}
