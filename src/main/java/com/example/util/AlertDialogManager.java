package com.example.util;

/**
 * Held by PlayVideoActivity for showing alerts; nothing calls it yet.
 */
public class AlertDialogManager {
}
