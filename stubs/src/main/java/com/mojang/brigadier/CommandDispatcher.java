// Stand-in for brigadier's CommandDispatcher: walks literal and argument nodes word by word.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {

    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) {
        root.then(command);
    }

    public int execute(String input, S source) {
        ArgumentBuilder<S, ?> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (String word : input.trim().split(" +")) {
            ArgumentBuilder<S, ?> next = null;
            String error = "Unknown or incomplete command at '" + word + "'";
            // Children are tried in registration order and the first that accepts the word wins,
            // whereas brigadier prefers a matching literal over argument siblings; failures throw
            // IllegalArgumentException, not brigadier's checked CommandSyntaxException.
            for (ArgumentBuilder<S, ?> child : node.children) {
                if (!child.requirement.test(source)) continue;
                if (child instanceof RequiredArgumentBuilder<?, ?> argument) {
                    try {
                        arguments.put(child.name, argument.type.parse(word));
                        next = child;
                    } catch (IllegalArgumentException e) {
                        error = e.getMessage();
                    }
                } else if (child.name.equals(word)) {
                    next = child;
                }
                if (next != null) break;
            }
            if (next == null) throw new IllegalArgumentException(error);
            node = next;
        }
        if (node.command == null) throw new IllegalArgumentException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
