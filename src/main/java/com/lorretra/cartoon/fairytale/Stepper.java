package com.lorretra.cartoon.fairytale;

/**
 * The selected folder's index, stepping over count folders and wrapping at both ends.
 */
final class Stepper
{
    int index = 0;
    int count = 0;

    final void step(int delta)
    {
        // Adding count keeps negative deltas in range: index 0, delta -1, count 3 gives 2.
        if (count > 0) index = (index + delta % count + count) % count;
    }
}
