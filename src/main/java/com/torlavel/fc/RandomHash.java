package com.torlavel.fc;

/**
 * Kept by CardManager beside its shuffled deck; it holds no state yet.
 */
public class RandomHash {
}
