// Stand-in for the japskiddin colour picker's colour listener (the library isn't served).
package io.github.japskiddin.colorpickerview.listeners;

public interface ColorListener {

    void onColorSelected(int color, boolean fromUser);
}
