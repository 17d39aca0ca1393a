// Stand-in for brigadier's ArgumentType: parses one word, or throws saying why not.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {

    T parse(String word);
}
