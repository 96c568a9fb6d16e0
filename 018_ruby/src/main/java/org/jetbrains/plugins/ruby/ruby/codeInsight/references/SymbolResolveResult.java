/*
 * Wraps an optional Symbol and a validity flag so they can be returned as a platform
 * ResolveResult. The PSI element is read from the symbol each time it is asked for, so a result
 * with no symbol has no element. The static factories give a default-valid shortcut and a shared
 * empty, invalid result.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.references;

import com.intellij.psi.PsiElement;
import com.intellij.psi.ResolveResult;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;

public class SymbolResolveResult implements ResolveResult {

    /**
     * Shared result that has no symbol and is flagged invalid, so getElement returns null for it.
     */
    public static final SymbolResolveResult EMPTY_RESULT = create(null, false);

    @Nullable
    protected final Symbol mySymbol;
    private final boolean myValid;


    public SymbolResolveResult(@Nullable Symbol symbol, boolean valid) {
        mySymbol = symbol;
        myValid = valid;
    }

    @Nullable
    public Symbol getSymbol() {
        return mySymbol;
    }

    @Override
    @Nullable
    public PsiElement getElement() {
        return mySymbol != null ? mySymbol.getPsiElement() : null;
    }

    @Override
    public boolean isValidResult() {
        return myValid;
    }


    public static SymbolResolveResult create(@Nullable Symbol symbol, boolean validResult) {
        return new SymbolResolveResult(symbol, validResult);
    }

    public static SymbolResolveResult create(@Nullable Symbol symbol) {
        return create(symbol, true);
    }
}
